package com.selmetix.interfaces.plugin;

/**
 * One version of a plugin: its name, file, version and type (2: a zip unpacked into a directory),
 * where it was installed, and whether it came with the app (asset) or was downloaded.
 */
public class PluginModel {
    private String name;
    private String fileName;
    private float fileVersion;
    private int fileType;
    private String absoluteAddress;
    private boolean asset;

    public String name() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public float getFileVersion() {
        return fileVersion;
    }

    public int getFileType() {
        return fileType;
    }

    public String getAbsoluteAddress() {
        return absoluteAddress;
    }

    public void setAbsoluteAddress(String absoluteAddress) {
        this.absoluteAddress = absoluteAddress;
    }

    public boolean isAsset() {
        return asset;
    }

    public void setAsset(boolean asset) {
        this.asset = asset;
    }

    /**
     * A version fetched by the update, not shipped with the app.
     */
    public boolean isDownloaded() {
        return !asset;
    }
}
