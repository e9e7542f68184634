/*
 * Builds and checks on-disk paths for gift assets under a hidden gift folder in external storage,
 * laid out as GIFT_DIR/giftId/file. isGiftCached is built on pngPaths, and findGiftFile falls back
 * to scanning the gift's folder.
 */
package app.gift.mvp;

import java.io.File;

import app.util.FileUtils;

public class GiftFileUtils {
    public static final String GIFT_DIR = FileUtils.getExternalStorageRoot() + File.separator + ".Hara" + File.separator + "gift" + File.separator;

    public static String pngPath(int giftId, int index) {
    return GIFT_DIR + giftId + File.separator + index + ".png";
    }

    public static String webpPath(int giftId, String name) {
        return GIFT_DIR + giftId + File.separator + name + ".webp";
    }

    public static String[] pngPaths(int giftId){
        // Eleven frame paths, 0.png to 10.png; for gift 7 the last is GIFT_DIR + "7/10.png".
        String[] names = new String[11];
        for (int i = 0; i < names.length; i++){
            names[i] = GIFT_DIR + giftId + File.separator + i + ".png";
        }
        return names;
    }

    public static boolean isGiftCached(int giftId) {
        String[] names = pngPaths(giftId);
        // A gift counts as cached only when all 11 frames exist; the first missing frame ends the
        // check.
        boolean exist = true;
        for (String path : names) {
            if (!FileUtils.fileExists(path)) {
                exist = false;
                break;
            }
        }
        return exist;
    }

    public static File findGiftFile(int giftId, String name) {
        String path = webpPath(giftId, name);
        final File file = new File(path);
        if (FileUtils.isFileValid(file)) {
            return file;
        }
        // Fallback: the first .webp in listFiles order, which is not specified, so with several
        // such files the one returned is arbitrary.
        File dir = new File(GIFT_DIR + giftId);
        if (dir.exists()) {
            File[] listFiles = dir.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File listFile : listFiles) {
                    if (listFile.getName().endsWith(".webp")) {
                        return listFile;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Bundled asset URI for a number image; position 3 gives nums_3.webp.
     */
    public static String numsAssetUri(int position) {
        return "file:///android_asset/nums/nums_" + position + ".webp";
    }
}
