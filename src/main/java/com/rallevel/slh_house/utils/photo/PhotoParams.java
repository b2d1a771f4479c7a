package com.rallevel.slh_house.utils.photo;

/**
 * How a taken or picked photo is cut: the aspect ratio kept (aspectX:aspectY) and the size of the
 * image handed back (outputX x outputY pixels).
 */
public class PhotoParams {

    /**
     * A value of 0 or less in either aspect field, or in either output field, turns off that step
     * of BitmapUtils.crop.
     */
    public final int aspectX;
    public final int aspectY;
    public final int outputX;
    public final int outputY;

    public PhotoParams(int aspectX, int aspectY, int outputX, int outputY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }
}
