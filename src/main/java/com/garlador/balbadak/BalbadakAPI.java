/*
 * Stateless helpers for compass bearing between coordinates, bitmap rotation, distance labels, and
 * colour-histogram image comparison. RGB2HSVHsitogram builds the three 360-bin HSV histograms that
 * computeSimilarity then compares bin by bin.
 */
package com.garlador.balbadak;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.lang.reflect.Array;

public class BalbadakAPI {

	/**
	 * Returns the initial great-circle bearing from P1 to P2 in whole degrees, clockwise from
	 * north. Example: from (0,0) to (0,90), d is π/2 and angle is π/2, which gives 90. If the
	 * points are identical, sin(d) is 0, so angle becomes NaN and the cast returns 0.
	 */
	public int bearingP1toP2(double P1_latitude, double P1_longitude, double P2_latitude, double P2_longitude){
		// degrees to radians
		double lat1 = P1_latitude * 0.01745328888888889;
		double lon1 = P1_longitude * 0.01745328888888889;
		double lat2 = P2_latitude * 0.01745328888888889;
		double lon2 = P2_longitude * 0.01745328888888889;

		// angular distance between the two points
		double d = Math.acos(Math.sin(lat1)*Math.sin(lat2)+
				Math.cos(lat1)*Math.cos(lat2)*Math.cos(lon1-lon2));

		// acos yields only 0..π, so it cannot tell east from west; the sign test below does that.
		double angle = Math.acos((Math.sin(lat2)-Math.sin(lat1)*Math.cos(d))
				/(Math.cos(lat1)*Math.sin(d)));


		double rotation = Math.sin(lon2-lon1);
		double rotation2;
		// A negative sine means P2 lies west of P1, so the angle is mirrored to 360 minus the
		// angle; the factor converts radians to degrees.
		if(rotation<0){
			rotation2 = 360-(angle*57.29579143313326);
		}else{
			rotation2 = angle*57.29579143313326;

		}

		// The cast truncates, so 89.9 becomes 89.
		return (int)rotation2;

	}

	public Bitmap rotateImage(Bitmap bmp, float angle){

		Matrix mat = new Matrix();
		mat.postRotate(angle);

		// Builds a new bitmap from the whole source; with a rotation that is not a multiple of 90,
		// the result's bounds grow to fit, and filtering smooths the edges.
		return Bitmap.createBitmap(bmp, 0, 0,bmp.getWidth(),bmp.getHeight(), mat, true);
	}

	/**
	 * Below 999 the distance is shown as rounded metres, so 512.4 gives "512m". Otherwise it is
	 * rounded to tens and divided by 100, so 1234 gives 123, then 1.23, then "1.23Km". Because the
	 * value is a double, 999.2 shows as "1.0Km".
	 */
	public String distanceCurrentToMission(double distance){

		String distanceMission;

		if(distance<999){
			distanceMission = Math.round(distance)+"m";
		}else{
			distance = Math.round(distance/10);
			distanceMission = distance/100+"Km";
		}

		return distanceMission;
	}

	public Data_Histogram RGB2HSVHsitogram(Bitmap inputBitmap){

		// builds 360-bin histograms of the H, S and V channels

		Data_Histogram dstData;

		int i,j;
		int[] dims = new int[2];

		// A mutable ARGB_8888 copy keeps the source untouched and gives consistent getPixel
		// results.
		Bitmap inputImage = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int width = inputImage.getWidth();
		int height = inputImage.getHeight();

		dims[0] = height;				dims[1] = width;
		float[][] hueMatrix = (float[][])Array.newInstance(Float.TYPE, dims);
		float[][] saturationMatrix = (float[][])Array.newInstance(Float.TYPE, dims);
		float[][] valueMatrix = (float[][])Array.newInstance(Float.TYPE, dims);

		float[] hueSaturationValue = new float[3];
		int rgbValue,redValue,greenValue,blueValue;

		for(i=0;i<height;i++){
			for(j=0;j<width;j++){

				rgbValue = inputImage.getPixel(j,i);
				redValue = Color.red(rgbValue);
				greenValue = Color.green(rgbValue);
				blueValue = Color.blue(rgbValue);

				Color.RGBToHSV(redValue, greenValue, blueValue, hueSaturationValue);
				// H returns 0-360, S,V return 0-1.0
				// S*359,V*359 for comparison with hue value
				hueMatrix[i][j] = hueSaturationValue[0];
				// Scaling by 359 puts S and V in 0..359, so truncating to int always lands in a
				// 360-slot bin, like hue.
				saturationMatrix[i][j] = hueSaturationValue[1]*359;
				valueMatrix[i][j] = hueSaturationValue[2]*359;

			}
		}
		int[] hHistogram = new int[360];
		int[] sHistogram = new int[360];
		int[] vHistogram = new int[360];
		for(i=0;i<360;i++){
			hHistogram[i] = 0;
			sHistogram[i] = 0;
			vHistogram[i] = 0;
		}
		for(i=0;i<height;i++){
			for(j=0;j<width;j++){
				// The cast truncates each channel to its bin, so a hue of 12.8 counts in bin 12.
				hHistogram[(int)hueMatrix[i][j]] = hHistogram[(int)hueMatrix[i][j]] + 1;
				sHistogram[(int)saturationMatrix[i][j]] = sHistogram[(int)saturationMatrix[i][j]] + 1;
				vHistogram[(int)valueMatrix[i][j]] = vHistogram[(int)valueMatrix[i][j]] + 1;
			}
		}

		dstData = new Data_Histogram(hHistogram,sHistogram,vHistogram);

		return dstData;
	}

	/**
	 * A bin matches when its value lies within 70% to 130% of the target bin; a zero target bin
	 * matches only a zero. The three per-channel match counts are averaged by integer division and
	 * expressed as a truncated percentage of 360. Example: 360, 180 and 90 matches give 210, then
	 * 58.33, then 58. Each array needs at least 360 entries.
	 */
	public int computeSimilarity(int[] h_hist,int[] s_hist,int[] v_hist,
								int[] h_trgt,int[] s_trgt,int[] v_trgt) {

		int similarity = 0;

		int count=0;
		for(int i=0;i<360;i++){
			if((h_hist[i]>=h_trgt[i]*0.7F) && (h_hist[i]<=h_trgt[i]*1.3F)){
				count++;
			}
		}
		int count_h = count;

		count=0;
		for(int i=0;i<360;i++){
			if((s_hist[i]>=s_trgt[i]*0.7F) && (s_hist[i]<=s_trgt[i]*1.3F)){
				count++;
			}
		}
		int count_s = count;

		count=0;
		for(int i=0;i<360;i++){
			if((v_hist[i]>=v_trgt[i]*0.7F) && (v_hist[i]<=v_trgt[i]*1.3F)){
				count++;
			}
		}
		int count_v = count;

		similarity = (count_h+count_s+count_v)/3;

		double percent;

		percent = (double)similarity / 360 * 100.0;
		similarity = (int)percent;

		return similarity;
	}



}
