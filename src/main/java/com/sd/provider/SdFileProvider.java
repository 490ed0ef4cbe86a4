package com.sd.provider;

import android.support.v4.content.FileProvider;

/**
 * 自定义文件提供者
 */
public class SdFileProvider extends FileProvider {
}
