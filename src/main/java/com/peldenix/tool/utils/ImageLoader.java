/*
 * Declares only the nested Type enum with values FIFO and LIFO.
 */
package com.peldenix.tool.utils;

/**
 *
 * 图片加载器
 */
public class ImageLoader {
    public enum Type {
        FIFO, LIFO
    }
}
