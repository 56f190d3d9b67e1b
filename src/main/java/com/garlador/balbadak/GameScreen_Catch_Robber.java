/*
 * A View that, each time it is drawn, shows one robber image at a random spot plus the score text.
 * The constructor loads three robber bitmaps into imageList. setScreenSize must be called before
 * the first draw, since onDraw takes its random range from the stored size.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import java.util.Random;

public class GameScreen_Catch_Robber extends View
{
    private Bitmap image1;
    private Bitmap image2;
    private Bitmap image3;

    Bitmap[] imageList;


    int score = 10;


    int screenWidth;
    int screenHeight;

    public GameScreen_Catch_Robber(Context context)
    {
        super(context);

        Resources res = context.getResources();
        image1 = BitmapFactory.decodeResource(res, R.drawable.robber01);
        image2 = BitmapFactory.decodeResource(res, R.drawable.robber02);
        image3 = BitmapFactory.decodeResource(res, R.drawable.robber03);

        imageList = new Bitmap[3];
        imageList[0] = image1;
        imageList[1] = image2;
        imageList[2] = image3;
    }

    public void setScreenSize(int width, int height)
    {
        screenWidth = width;
        screenHeight = height;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Paint paint = new Paint();
        Random rand = new Random();

        // nextInt needs a positive bound, so the width and height must exceed 100. The image's
        // top-left then lands between 50 and size minus 51; for example, a width of 1080 gives x
        // from 50 to 1029.
        int robberX = rand.nextInt(screenWidth-100) + 50;
        int robberY = rand.nextInt(screenHeight-100) + 50;
        int index =rand.nextInt(imageList.length);

        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setTextSize(30);
        paint.setTypeface(Typeface.create((String)null, Typeface.BOLD));

        canvas.drawText(Integer.toString(score), screenWidth - 200, 100, paint);
        canvas.drawBitmap(imageList[index], robberX, robberY, paint);
    }
}
