package com.garlador.balbadak;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MakeroomENActivity extends Activity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		OnMapReadyCallback,
		LocationListener,
		GoogleMap.OnMapClickListener,
		GoogleMap.OnMarkerClickListener {

	Button makeButton;
	Button nextButton;
	boolean tutorial;
	int tutorialnum;
	int buttonani;
	boolean threadcontrol;
	int[] inputcheck = null;
	ArrayList<Data_Mission> missionlist = new ArrayList<>();
	Message tutomessage2;
	TutoHandler2 tutoText2;
	ImageView imgleft;
	ImageView imgright;
	
	private class UploadFileToServer extends AsyncTask<String, String, String> {
		String FILE_UPLOAD_URL = "http://upload.example/app_php/upload.php";
		File sourceFile;
		int totalSize = 0;
		String fileName = "";
		String lineEnd = "\r\n", twoHyphens = "--", boundary = "---------------------------boundary",
				end;

		 @Override
		 protected void onPreExecute() {
			 super.onPreExecute();

		 }

		/**
		 * Uploads the image files of every mission whose inputcheck entry is zero or more, one
		 * POST per file, and returns only the last response body received. inputcheck must hold at
		 * least 200 entries, and missionlist needs an entry at every index where inputcheck is
		 * zero or more.
		 */
		@Override
		protected String doInBackground(String... args) {
			// This is a static setting, so it turns off redirects for every HttpURLConnection in
			// the process, not just this upload.
			HttpURLConnection.setFollowRedirects(false);
			HttpURLConnection output = null;
			String outputstr = "";
			for (int i = 0; i < 200; i++){
				if (inputcheck[i] >= 0){
					// An empty name means the mission has no hint image. That upload is skipped,
					// and the marker images below are still checked.
					if (!missionlist.get(i).getImghint_name().equals("")) {
						sourceFile = new File(missionlist.get(i).getImghint_name());
						fileName = sourceFile.getName();
						totalSize = (int)sourceFile.length();
						// Any failure is swallowed here: the file is skipped, the loop moves on to
						// the next image, and outputstr keeps the previous response.
						try {
							URL connetUrl = new URL(FILE_UPLOAD_URL + "?select=uploadhint");
							output = (HttpURLConnection) connetUrl.openConnection();
							output.setRequestMethod("POST");

							String boundaryString = boundary;
							end = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd; // The sentinel used to terminate the multipart request

							output.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryString);
							output.setDoOutput(true);

							String metadataPart = twoHyphens + boundary + lineEnd +
									"Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd + "" + lineEnd;

							String fileParamConstant = "fileToUpload";

							String fileDescription =
									"-----------------------------boundary" + lineEnd + "Content-Disposition: form-data; name=\""
											+ fileParamConstant + "\"; filename=\"" + fileName +
											"\"" + lineEnd + "Content-Type: "
											+ "application/octet-stream" + lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;

							long fileLength = sourceFile.length() + end.length(); // file size plus the closing boundary

							// fileLength is computed before this header because the header quotes
							// it, and the header's own length then counts toward requestLength.
							String fileHeader = fileDescription + "Content-length: " + fileLength + lineEnd + lineEnd;

							// With fixed-length streaming the bytes written must match this total
							// exactly. writeBytes sends one byte per char, so the string lengths
							// equal byte counts. For example, a 5000-byte file gives 5000 +
							// end.length(), where end.length() is boundary.length() + 8, plus both
							// header lengths.
							long requestLength = metadataPart.length() + fileHeader.length();
							requestLength += fileLength;
							output.setRequestProperty("Content-length", "" + requestLength);
							// setFixedLengthStreamingMode takes an int here, so the long total is
							// narrowed.
							output.setFixedLengthStreamingMode((int) requestLength);
							output.connect();

							DataOutputStream request = new DataOutputStream(output.getOutputStream());
							// write metadata
							request.writeBytes(metadataPart);
							// write file description
							request.writeBytes(fileHeader);
							request.flush();

							byte[] fileBuffer = new byte[1024];
							BufferedInputStream fileInput;
							fileInput = new BufferedInputStream(new FileInputStream(sourceFile));

							int totalwrite = 0;
							int bytesRead;
							// An empty file makes read return -1 at once, so the percentage below
							// is never divided by a zero totalSize.
							while ((bytesRead = fileInput.read(fileBuffer)) != -1) {
								request.write(fileBuffer, 0, bytesRead);
								request.flush();
								totalwrite += bytesRead;
								// This is the integer percentage sent so far; for example, 512 of
								// 2048 bytes gives 25.
								publishProgress("" + ((totalwrite * 100) / totalSize));
							}

							// The closing boundary is already counted in fileLength, so it must be
							// written exactly once, after the file data.
							request.writeBytes(end);
							request.flush();
							request.close();
							BufferedReader in = new BufferedReader(new InputStreamReader(
									output.getInputStream()));

							String line;
							StringBuilder sb = new StringBuilder();
							// Response lines are joined with no separator, then trimmed.
							while ((line = in.readLine()) != null) {
								sb.append(line);
							}

							outputstr = sb.toString().trim();

						} catch (Exception e) {
						} finally {
							if (output != null) {
								output.disconnect();
							}
						}
					}
					// The same request as the hint upload, but sent with select=uploadmarker. The
					// same length rules apply.
					if (!missionlist.get(i).getImgmarker1_name().equals("")) {
						sourceFile = new File(missionlist.get(i).getImgmarker1_name());
						fileName = sourceFile.getName();
						totalSize = (int)sourceFile.length();
						try {
							URL connetUrl = new URL(FILE_UPLOAD_URL + "?select=uploadmarker");
							output = (HttpURLConnection) connetUrl.openConnection();
							output.setRequestMethod("POST");

							String boundaryString = boundary;
							end = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd; // The sentinel used to terminate the multipart request

							output.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryString);
							output.setDoOutput(true);

							String metadataPart = twoHyphens + boundary + lineEnd +
									"Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd + "" + lineEnd;

							String fileParamConstant = "fileToUpload";

							String fileDescription =
									"-----------------------------boundary" + lineEnd + "Content-Disposition: form-data; name=\""
											+ fileParamConstant + "\"; filename=\"" + fileName +
											"\"" + lineEnd + "Content-Type: "
											+ "application/octet-stream" + lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;

							long fileLength = sourceFile.length() + end.length(); // file size plus the closing boundary

							String fileHeader = fileDescription + "Content-length: " + fileLength + lineEnd + lineEnd;

							long requestLength = metadataPart.length() + fileHeader.length();
							requestLength += fileLength;
							output.setRequestProperty("Content-length", "" + requestLength);
							output.setFixedLengthStreamingMode((int) requestLength);
							output.connect();

							DataOutputStream request = new DataOutputStream(output.getOutputStream());
							// write metadata
							request.writeBytes(metadataPart);
							// write file description
							request.writeBytes(fileHeader);
							request.flush();

							byte[] fileBuffer = new byte[1024];
							BufferedInputStream fileInput;
							fileInput = new BufferedInputStream(new FileInputStream(sourceFile));

							int totalwrite = 0;
							int bytesRead;
							while ((bytesRead = fileInput.read(fileBuffer)) != -1) {
								request.write(fileBuffer, 0, bytesRead);
								request.flush();
								totalwrite += bytesRead;
								publishProgress("" + ((totalwrite * 100) / totalSize));
							}

							request.writeBytes(end);
							request.flush();
							request.close();

							BufferedReader in = new BufferedReader(new InputStreamReader(
									output.getInputStream()));
							String line;
							StringBuilder sb = new StringBuilder();
							while ((line = in.readLine()) != null) {
								sb.append(line);
							}

							outputstr = sb.toString().trim();
						} catch (Exception e) {
						} finally {
							if (output != null) {
								output.disconnect();
							}
						}
					}
					// This is the second marker image, sent the same way as the first.
					if (!missionlist.get(i).getImgmarker2_name().equals("")) {
						sourceFile = new File(missionlist.get(i).getImgmarker2_name());
						fileName = sourceFile.getName();
						totalSize = (int)sourceFile.length();
						try {
							URL connetUrl = new URL(FILE_UPLOAD_URL + "?select=uploadmarker");
							output = (HttpURLConnection) connetUrl.openConnection();
							output.setRequestMethod("POST");

							String boundaryString = boundary;
							end = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd; // The sentinel used to terminate the multipart request

							output.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryString);
							output.setDoOutput(true);

							String metadataPart = twoHyphens + boundary + lineEnd +
									"Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd + "" + lineEnd;

							String fileParamConstant = "fileToUpload";

							String fileDescription =
									"-----------------------------boundary" + lineEnd + "Content-Disposition: form-data; name=\""
											+ fileParamConstant + "\"; filename=\"" + fileName +
											"\"" + lineEnd + "Content-Type: "
											+ "application/octet-stream" + lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;

							long fileLength = sourceFile.length() + end.length(); // file size plus the closing boundary

							String fileHeader = fileDescription + "Content-length: " + fileLength + lineEnd + lineEnd;

							long requestLength = metadataPart.length() + fileHeader.length();
							requestLength += fileLength;
							output.setRequestProperty("Content-length", "" + requestLength);
							output.setFixedLengthStreamingMode((int) requestLength);
							output.connect();

							DataOutputStream request = new DataOutputStream(output.getOutputStream());
							// write metadata
							request.writeBytes(metadataPart);
							// write file description
							request.writeBytes(fileHeader);
							request.flush();

							byte[] fileBuffer = new byte[1024];
							BufferedInputStream fileInput;
							fileInput = new BufferedInputStream(new FileInputStream(sourceFile));

							int totalwrite = 0;
							int bytesRead;
							while ((bytesRead = fileInput.read(fileBuffer)) != -1) {
								request.write(fileBuffer, 0, bytesRead);
								request.flush();
								totalwrite += bytesRead;
								publishProgress("" + ((totalwrite * 100) / totalSize));
							}

							request.writeBytes(end);
							request.flush();
							request.close();

							BufferedReader in = new BufferedReader(new InputStreamReader(
									output.getInputStream()));
							String line;
							StringBuilder sb = new StringBuilder();
							while ((line = in.readLine()) != null) {
								sb.append(line);
							}

							outputstr = sb.toString().trim();
						} catch (Exception e) {
						} finally {
							if (output != null) {
								output.disconnect();
							}
						}
					}
					// This is the third marker image, sent the same way as the first.
					if (!missionlist.get(i).getImgmarker3_name().equals("")) {
						sourceFile = new File(missionlist.get(i).getImgmarker3_name());
						fileName = sourceFile.getName();
						totalSize = (int)sourceFile.length();
						try {
							URL connetUrl = new URL(FILE_UPLOAD_URL + "?select=uploadmarker");
							output = (HttpURLConnection) connetUrl.openConnection();
							output.setRequestMethod("POST");

							String boundaryString = boundary;
							end = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd; // The sentinel used to terminate the multipart request

							output.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryString);
							output.setDoOutput(true);

							String metadataPart = twoHyphens + boundary + lineEnd +
									"Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd + "" + lineEnd;

							String fileParamConstant = "fileToUpload";

							String fileDescription =
									"-----------------------------boundary" + lineEnd + "Content-Disposition: form-data; name=\""
											+ fileParamConstant + "\"; filename=\"" + fileName +
											"\"" + lineEnd + "Content-Type: "
											+ "application/octet-stream" + lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;

							long fileLength = sourceFile.length() + end.length(); // file size plus the closing boundary

							String fileHeader = fileDescription + "Content-length: " + fileLength + lineEnd + lineEnd;

							long requestLength = metadataPart.length() + fileHeader.length();
							requestLength += fileLength;
							output.setRequestProperty("Content-length", "" + requestLength);
							output.setFixedLengthStreamingMode((int) requestLength);
							output.connect();

							DataOutputStream request = new DataOutputStream(output.getOutputStream());
							// write metadata
							request.writeBytes(metadataPart);
							// write file description
							request.writeBytes(fileHeader);
							request.flush();

							byte[] fileBuffer = new byte[1024];
							BufferedInputStream fileInput;
							fileInput = new BufferedInputStream(new FileInputStream(sourceFile));

							int totalwrite = 0;
							int bytesRead;
							while ((bytesRead = fileInput.read(fileBuffer)) != -1) {
								request.write(fileBuffer, 0, bytesRead);
								request.flush();
								totalwrite += bytesRead;
								publishProgress("" + ((totalwrite * 100) / totalSize));
							}

							request.writeBytes(end);
							request.flush();
							request.close();

							BufferedReader in = new BufferedReader(new InputStreamReader(
									output.getInputStream()));

							String line;
							StringBuilder sb = new StringBuilder();
							while ((line = in.readLine()) != null) {
								sb.append(line);
							}

							outputstr = sb.toString().trim();
						} catch (Exception e) {
						} finally {
							if (output != null) {
								output.disconnect();
							}
						}
					}
				}
			}
			return outputstr;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
	
	/**
	 * Blinks the current tutorial target on each tick from Tutocontrol2. Other tutorialnum values
	 * leave the views unchanged.
	 */
	class TutoHandler2 extends Handler {
		@Override
		public void handleMessage(Message paramMessage) {
			switch (tutorialnum) {
				case 0:
					// buttonani runs 1 to 5, so values 1 and 2 show the highlighted image and the
					// arrow, and 3 to 5 hide them. At 200 ms a tick, that is 400 ms on and 600 ms
					// off in each 1-second cycle.
					if (buttonani < 3) {
						nextButton.setBackground(
								getResources().getDrawable(R.drawable.reposition_2_en));
						imgleft.setVisibility(View.VISIBLE);
					} else {
						nextButton.setBackground(
								getResources().getDrawable(R.drawable.reposition_1_en));
						imgleft.setVisibility(View.INVISIBLE);
					}
					break;
				// These steps highlight makeButton with the right arrow, while step 0 uses
				// nextButton with the left arrow.
				case 2:
				case 4:
				case 6:
				case 11:
					if (buttonani < 3) {
						makeButton.setBackground(
								getResources().getDrawable(R.drawable.next_2));
						imgright.setVisibility(View.VISIBLE);
					} else {
						makeButton.setBackground(
								getResources().getDrawable(R.drawable.next_1));
						imgright.setVisibility(View.INVISIBLE);
					}
					break;
			}
		}
	}
	
	/**
	 * Runs off the UI thread and only sends messages, so all view changes happen in TutoHandler2
	 * on the handler's thread.
	 */
	class Tutocontrol2 implements Runnable {
		@Override
		public void run() {
			// The loop keeps running while threadcontrol is true. When tutorial is false it only
			// sleeps, so the blinking can resume without restarting the thread.
			while (threadcontrol) {
				try {
					if (tutorial) {
						// Resetting to 0 before the increment keeps buttonani in the range 1 to 5.
						if (buttonani > 4) {
							buttonani = 0;
						}
						buttonani += 1;
						tutomessage2 = tutoText2.obtainMessage();
						tutoText2.sendMessage(tutomessage2);
					}
					Thread.sleep(200L);
				} catch (InterruptedException e) {
					// Being interrupted during sleep stops the loop for good.
					threadcontrol = false;
					e.printStackTrace();
				}
			}
		}
	}
}
