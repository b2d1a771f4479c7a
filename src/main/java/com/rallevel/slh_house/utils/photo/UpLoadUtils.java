/*
 * Builds resized-image URLs by appending a fixed suffix to an original picture address. The three
 * named sizes pass their suffix constant straight to getPicUrlFromType. getSizePicUrlFromType
 * first assembles a suffix from the requested dimensions. Every public method returns whatever
 * that private lookup produces.
 */
package com.rallevel.slh_house.utils.photo;

public class UpLoadUtils {
    private static final String PHOTOTYPE = "_1e_1l_1o.webp";//其他尺寸使用的后缀
    private static final String M_PHOTOTYPE = "?x-oss-process=image/resize,m_lfit,h_400,w_400";//中图400*400
    private static final String S_PHOTOTYPE = "?x-oss-process=image/resize,m_lfit,h_200,w_200";//小图200*200
    private static final String B_PHOTOTYPE = "@300w_300h_1e_1l_1o.webp";//大图指定大小300*300



    /**
     *
     * 根据尺寸要求获取图片
     *
     * @param picUrl 原图片地址
     * @param width 指定宽度
     * @param height 指定高度
     *
     *
     */
    public static String getSizePicUrlFromType(String picUrl, int width, int height) {
        // For width 100 and height 80 this gives "@100w_80h_1e_1l_1o.webp", with width first and
        // height second, each followed by its letter.
        String photoType = "@" + width + "w_" + height + PHOTOTYPE;

        return getPicUrlFromType(picUrl, photoType);
    }


    /**
     * 获取小图
     * @param picUrl 原图片地址
     */
    public static String getSmallPicUrlFromType(String picUrl){
        return getPicUrlFromType(picUrl, S_PHOTOTYPE);
    }

    /**
     * 获取中等图
     * @param picUrl 原图片地址
     */
    public static String getMiddlePicUrlFromType(String picUrl){
        return getPicUrlFromType(picUrl, M_PHOTOTYPE);
    }

    /**
     * 获取大图
     * @param picUrl 原图片地址
     */
    public static String getBigPicUrlFromType(String picUrl){
        return getPicUrlFromType(picUrl, B_PHOTOTYPE);
    }

    /**
     * Appends photoType to picUrl only when photoType equals one of the four suffix constants by
     * value. Any other string matches no case and leaves the result as the empty string. A null
     * photoType throws NullPointerException from the string switch, and a null picUrl is
     * concatenated as the text "null".
     */
    private static String getPicUrlFromType(String picUrl, String photoType){
        String outPicUrl = "";
        switch (photoType){
            case S_PHOTOTYPE :
                outPicUrl = picUrl + photoType;
                break;
            case M_PHOTOTYPE :
                outPicUrl = picUrl + photoType;
                break;
            case B_PHOTOTYPE :
                outPicUrl = picUrl + photoType;
                break;
            case PHOTOTYPE :
                outPicUrl = picUrl + photoType;
                break;
        }
        return outPicUrl;
    }

}
