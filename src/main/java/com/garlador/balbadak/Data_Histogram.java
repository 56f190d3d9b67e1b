/*
 * Bundles three int arrays. The constructor keeps the caller's arrays by reference and replaces
 * the 360-slot defaults, so edits made through either side are shared.
 */
package com.garlador.balbadak;

public class Data_Histogram {
    int[] HHist = new int[360];
    int[] SHist = new int[360];
    int[] VHist = new int[360];

    public Data_Histogram(int[] Hist,int[] SHist,int[] VHist)
    {
        this.HHist=Hist;
        this.SHist=SHist;
        this.VHist=VHist;
    }

    public int[] getHHist(){ return HHist; }
    public int[] getSHist(){ return SHist; }
    public int[] getVHist(){ return VHist; }

}
