package com.apptracker.android.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.apptracker.android.util.AppExceptionHandler;
import com.apptracker.android.util.AppFileEncryption;
import com.apptracker.android.util.AppLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.Arrays;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * ModuleCache manages the cache files. For each ad, it creates two files which 
 * are for the ad data and the video of that ad respectively. 
 */
@SuppressLint("NewApi")
public class AppModuleCache {

    public static final String AD_FILE_SUFFIX = "";
    private static final String FIELD_SEPARATOR = "";
    private static final String NAME_SEPARATOR = "";
    public static final String CACHE_DIR_NAME = "";
    private static final String VIDEO_FILE_SUFFIX = "";
    private static final String ALT_AD_FILE_SUFFIX = "";

    private static File cacheDir = null; // cache directory

    // Initialize cache directory.
    public static void init(Context context) {
        cacheDir = context.getExternalCacheDir();
        // If there is no external cache directory or the permission is missing, then
        // use internal cache.
        if (cacheDir == null || context.checkCallingOrSelfPermission(AppFileEncryption.b("")) != PackageManager.PERMISSION_GRANTED)
            cacheDir = context.getCacheDir();
        // Create cache directory.
        cacheDir = new File(cacheDir + "");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
            // Make the cache directory executable for everyone.
            if (Build.VERSION.SDK_INT >= 9) {
                if (cacheDir.exists()) {
                    cacheDir.setExecutable(true, false);
                }
            }
        }
    }

    // Delete all cache files.
    public boolean deleteAllCacheFiles() {
        File cacheDir = new File(getCacheDirPath());
        File[] children = cacheDir.listFiles();
        if (children == null)
            return true;
        for (File child : children)
            child.delete();
        return true;

    }

    // Return timestamp from file if file is an ad cache file, 0 otherwise.
    public static long getTimeStampFromAdFile(File adCacheFile) {
        long timeStamp = 0;
        String[] fields = adCacheFile.getName().split(FIELD_SEPARATOR);

        if (fields != null && fields.length == 3) {
            String stringTimeStamp = fields[1];
            try {
                timeStamp = Long.parseLong(stringTimeStamp);
            } catch (Exception e) {
                AppLog.e("", AppExceptionHandler.b("") + e);
            }
        } else {
            AppLog.e("", AppFileEncryption.b(""));
        }

        return timeStamp;
    }

    // Delete the given ad cache file together with its video file.
    public boolean deleteFilesByAdFile(File adfile) {

        String[] fields = adfile.getName().split(FIELD_SEPARATOR);
        if (fields != null && fields.length == 3) {
            String placementId = fields[0];
            String timeStamp = fields[1];
            String videoFileName = new StringBuffer(placementId).append(FIELD_SEPARATOR).append(timeStamp).append(VIDEO_FILE_SUFFIX).toString();
            File video = new File(adfile.getParentFile(), videoFileName + "");
            if (adfile.exists())
                adfile.delete();
            if (video.exists())
                video.delete();
            return true;
        } else {
            return false;
        }
    }

    // Gets the ad cached in file. If file is corrupt, deletes file and returns null.
    static AppAd readAdFromFile(File file) {
        // Read file in bytes
        byte[] byteFile = new byte[(int) file.length()];
        DataInputStream dis;
        try {
            dis = new DataInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e1) {
            AppLog.e("", AppFileEncryption.b("") + e1);
            return null;
        }

        try {
            dis.readFully(byteFile);
            dis.close();
        } catch (IOException e) {
            AppLog.e("", AppExceptionHandler.b("") + e);
            try {
                dis.close();
            } catch (IOException e2) {
            }
            return null;
        }

        // decrypt file
        byte[] decr = null;
        try {
            decr = decryptDataWithKey(byteFile);
        } catch (Exception e) {
            AppLog.e("", AppFileEncryption.b("") + e);
            deleteFilesByTimeStampOfAdFile(file);
            return null;
        }

        // readFile
        if (decr != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(decr);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                return (AppAd) ois.readObject();
            } catch (ClassNotFoundException e) {
                AppLog.e("", AppExceptionHandler.b("") + e);
                deleteFilesByTimeStampOfAdFile(file);
                return null;
            } catch (IOException e) {
                AppLog.e("", AppExceptionHandler.b("") + e);
                deleteFilesByTimeStampOfAdFile(file);
                return null;
            } finally {

                try {
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    AppLog.e("", AppFileEncryption.b("") + e);
                }
            }
        } else {
            AppLog.e("", AppExceptionHandler.b(""));
            return null;
        }

    }

    // Delete an ad cache file and the video file together. This is called only if 
    // input parameter file is an ad cache file.
    public static boolean deleteFilesByTimeStampOfAdFile(final File ad) {

        File cacheFolder = new File(ad.getParent());
        String[] fields = ad.getName().split(FIELD_SEPARATOR);
        if (fields == null) {
            return false;
        }
        if (fields.length != 3) {
            return false;
        }

        final String timeStamp = fields[1];

        FilenameFilter tsfilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                String[] fields1 = name.split(FIELD_SEPARATOR);
                if (fields1 == null) {
                    return false;
                }
                if (fields1.length != 3) {
                    return false;
                }
                String timeStamp1 = fields1[1];
                if (timeStamp1.equals(timeStamp)) {
                    return true;
                }
                return false;
            }
        };
        File[] fileTimeStameFiltered = cacheFolder.listFiles(tsfilter);
        for (File file : fileTimeStameFiltered) {
            file.delete();
        }
        return true;

    }

    // Write the ad in object file of name adCacheFile. This serializes
    // an object ad into adCacheFile.
    static boolean writeAdToFile(File adCacheFile, AppAd ad) {

        boolean returnValue = false;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(ad);
            oos.close();
        } catch (Exception e1) {
            AppLog.e("", AppFileEncryption.b("") + e1);
            return returnValue;
        }

        byte[] encr = null;
        try {
            encr = encryptDataWithKey(baos.toByteArray());
        } catch (Exception e) {
            AppLog.e("", AppExceptionHandler.b("") + e);
            return returnValue;
        }
        if (encr == null) {
            AppLog.e("", AppFileEncryption.b(""));
            returnValue = false; // Ad file not encrypted
        } else {
            try {
                FileOutputStream fout = new FileOutputStream(adCacheFile);
                fout.write(encr);
                fout.close();
                returnValue = true;
            } catch (Exception e) {
                AppLog.e("", AppExceptionHandler.b("") + e);
                deleteFilesByTimeStampOfAdFile(adCacheFile);
                returnValue = false; // Ad file could not be written to from encrypted data
            }
        }
        return returnValue;

    }

    // Delete the orphan cache files, such as the video files whose corresponding ad 
    // cache files have been deleted, in the given folder.
    private static void removeOrphanedFiles(File[] files) {
        for (File file : files) {
            if (!isAdFile(file)) {
                String[] fields = file.getName().split(FIELD_SEPARATOR);
                String adFile = fields[0] + FIELD_SEPARATOR + fields[1] + NAME_SEPARATOR + AD_FILE_SUFFIX;

                if (fields != null && fields.length == 3 && !AppVideoModuleController.isVideoDownloading(fields[0], fields[1])) {
                    boolean fileExists = false;
                    for (File file1 : files) {
                        if (file1.getName().equals(adFile))
                            fileExists = true;
                    }
                    if (!fileExists) {
                        File adFile1 = new File(file.getParent() + File.separator + adFile);
                        if (!adFile1.exists())
                            file.delete();
                    }
                }
            }
        }
    }

    // Reads an unencrypted serialized ad from file; null if it cannot be read.
    AppAd loadAd(File adCacheFile) {
        FileInputStream in;
        try {
            in = new FileInputStream(adCacheFile);
        } catch (FileNotFoundException fileNotFound) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(in);
            return (AppAd) ois.readObject();
        } catch (StreamCorruptedException e) {
        } catch (OptionalDataException e) {
        } catch (ClassNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (ois != null)
                    ois.close();
                else
                    in.close();
            } catch (IOException e) {
            }
        }
        return null;

    }

    // Return the ad cache file having the placementId and timeStamp in cache folder.
    public static File getAdFileName(String placementId, long timeStamp) {
        String fileStrName = getFileName(placementId, AD_FILE_SUFFIX, timeStamp);
        String cacheDirPath = getCacheDirPath();
        return new File(cacheDirPath, fileStrName);
    }

    // Gets the video file for the video cache file.
    public static File getVideoFileName(String placementId, long timeStamp) {
        String fileStrName = getFileName(placementId, VIDEO_FILE_SUFFIX, timeStamp);
        String cacheDirPath = getCacheDirPath();
        return new File(cacheDirPath, fileStrName);
    }

    // Returns true if output file is the ad cache file; false otherwise.
    static boolean isAdFile(File file) {
        return file.getName().endsWith(AD_FILE_SUFFIX);
    }

    public static String getFileName(String placementId, String suffix, long timeStamp) {
        String fileStrName = new StringBuffer(placementId)
                                .append(FIELD_SEPARATOR)
                                .append("" + timeStamp)
                                .append(FIELD_SEPARATOR)
                                .append(suffix)
                                .toString();
        return fileStrName;
    }

    // Returns cache folder path.
    static String getCacheDirPath() {
        return cacheDir.getAbsolutePath();
    }

    boolean saveAd(File adCacheFile, AppAd ad) {
        boolean success = false;
        try {
            FileOutputStream fout = new FileOutputStream(adCacheFile);
            ObjectOutputStream oos = new ObjectOutputStream(fout);
            oos.writeObject(ad);
            oos.close();
            success = true;
        } catch (Exception exception) {
        }
        return success;
    }

    public static byte[] decryptData(byte[] dataToCrypt, byte[] key, byte[] iv) {
        byte[] decryptedData = null;
        try {
            Cipher c = Cipher.getInstance(AppExceptionHandler.b(""));

            SecretKeySpec k = new SecretKeySpec(key, AppFileEncryption.b(""));
            byte[] ivExtractedBytes = new byte[16];
            System.arraycopy(iv, 0, ivExtractedBytes, 0,
                    iv.length <= 16 ? iv.length : 16);
            c.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(ivExtractedBytes));

            decryptedData = c.doFinal(dataToCrypt);
        } catch (Exception e) {
            AppLog.e("", AppExceptionHandler.b("") + e);
        }
        return decryptedData;
    }

    @SuppressLint("TrulyRandom")
    public static byte[] encryptData(byte[] dataToCrypt, byte[] key, byte[] iv) {
        byte[] encryptedData = null;
        try {
            Cipher cipher = Cipher.getInstance(AppExceptionHandler.b(""));
            SecretKeySpec skeySpec = new SecretKeySpec(key, AppFileEncryption.b(""));
            byte[] ivExtractedBytes = new byte[16];
            System.arraycopy(iv, 0, ivExtractedBytes, 0, iv.length <= 16 ? iv.length : 16);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivExtractedBytes));
            encryptedData = cipher.doFinal(dataToCrypt);
        } catch (Exception e) {
            AppLog.e("", AppExceptionHandler.b("") + e);
        }
        return encryptedData;
    }

    public static byte[] decryptDataWithKey(byte[] dataToCrypt) {
        byte[] keyBytes = "".getBytes();
        byte[] ivExtractedBytes = "".getBytes();
        return decryptData(dataToCrypt, keyBytes, ivExtractedBytes);
    }

    public static byte[] encryptDataWithKey(byte[] dataToCrypt) {
        byte[] keyBytes = "".getBytes();
        byte[] ivExtractedBytes = "".getBytes();
        return encryptData(dataToCrypt, keyBytes, ivExtractedBytes);
    }

    // Return the available ad with placementId, if a suitable ad cache file is found,
    // and null otherwise. Expired, invalid or incomplete ad cache files checked on the
    // way are deleted, and orphaned files are cleaned up afterwards.
    public static AppAd getAvailableAdFromCache(final String placementId) {
        AppAd cachedAd = null;   // AppAd to be return.
        if (cacheDir == null) {
            return cachedAd;  // return null, corresponding to that requesting AppAd cannot be found in cache.
        }

        final String cacheFolder = getCacheDirPath();  //active file directory where ad cache files are stored.

        // filter out the ad cache files.
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                String[] fields = name.split(FIELD_SEPARATOR);
                if (fields == null)
                    return false;
                if (fields.length != 3)
                    return false;
                String placementIdInFile = fields[0];
                String userSettingsInFile = fields[2];
                if (placementIdInFile.equals(placementId) && (userSettingsInFile.equals(AD_FILE_SUFFIX) || userSettingsInFile.equals(ALT_AD_FILE_SUFFIX)))
                    return true;
                return false;
            }
        };

        File cacheDir = new File(cacheFolder);
        File[] files = cacheDir.listFiles(filter);
        if (files == null || files.length == 0) {
            return cachedAd; // return null, corresponding to that existing ad cache file with this placementId cannot be found in cache.
        }

        // sort the files according to timeStamp in the filename.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                int result = 0;
                try {
                    result = Long.compare(Long.parseLong((file1.getName().split(FIELD_SEPARATOR))[1]), Long.parseLong((file2.getName().split(FIELD_SEPARATOR))[1]));
                } catch (Exception e) {
                }
                return result;
            }
        });

        final long currTime = System.currentTimeMillis(); // get local time.
        boolean foundValidCachedAd = false;
        for (File file : files) {
            do {
                if (!file.isFile())
                    break;

                if (!AppModuleCache.isAdFile(file))
                    break;

                long lastModifiedTimeLong = file.lastModified();
                long elapseTimeSeconds = (currTime - lastModifiedTimeLong) / (long) 1000;
                cachedAd = readAdFromFile(file);
                if (cachedAd == null) {   // This is an invalid or corrupted cache file.
                    deleteFilesByTimeStampOfAdFile(file);  // delete the invalid or corrupted cache file.
                    break;
                }

                if (elapseTimeSeconds > cachedAd.getCacheExpiry()) {  // the cached ad has been expired, and delete the deprecated cache files.
                    cachedAd = null;
                    deleteFilesByTimeStampOfAdFile(file); // delete the deprecated cache file and the related video file.
                } else if (cachedAd.isVideo() && !AppVideoModuleController.isVideoDownloaded(cachedAd, placementId)) {  // If video ad was not downloaded then delete.
                    cachedAd = null;
                    deleteFilesByTimeStampOfAdFile(file);
                } else {   // the cached ad is available.
                    cachedAd.setTimeStamp(AppModuleCache.getTimeStampFromAdFile(file));
                    cachedAd.setCache(0);
                    foundValidCachedAd = true;
                    break;
                }
            } while (false);

            if (foundValidCachedAd) {
                break;  // once an available cache file is found, the rest of cache files are not checked.
            }
        }

        removeOrphanedFiles(files);  // delete those orphan files, such as the video files whose corresponding ad cache files have been deleted.

        return cachedAd;
    }
}
