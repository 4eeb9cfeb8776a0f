/*
 * Carries the filePath of an uploaded image, read through getFilePath. toString delegates to
 * JsonUtil.toJson.
 */
package com.peldenix.tool.module.internet.Model.Upload;

import com.peldenix.tool.module.internet.json.JsonUtil;

/**
 * The address of the uploaded avatar.
 */
public class UploadImage {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
