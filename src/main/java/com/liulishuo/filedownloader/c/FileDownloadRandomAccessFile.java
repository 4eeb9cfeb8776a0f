/*
 * Writes downloaded bytes to a file through a RandomAccessFile opened in "rw" mode, which creates
 * the file when it is absent. Creator supplies instances through the helper's OutputStreamCreator
 * and reports seek support as true, so callers may seek to an offset before each write. Every
 * method forwards directly to the one RandomAccessFile.
 */
package com.liulishuo.filedownloader.c;

import com.liulishuo.filedownloader.stream.FileDownloadOutputStream;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDownloadRandomAccessFile implements FileDownloadOutputStream {

    public static class Creator implements FileDownloadHelper.OutputStreamCreator {

        @Override
        public FileDownloadOutputStream create(File target) throws FileNotFoundException {
            return new FileDownloadRandomAccessFile(target);
        }

        @Override
        public boolean supportSeek() {
            return true;
        }
    }

    private final RandomAccessFile randomAccess;

    FileDownloadRandomAccessFile(File target) throws FileNotFoundException {
        randomAccess = new RandomAccessFile(target, "rw");
    }

    @Override
    public void flushAndSync() throws IOException {
        // Syncing through the file descriptor forces written bytes out to the storage device.
        randomAccess.getFD().sync();
    }

    @Override
    public void seek(long offset) throws IOException {
        randomAccess.seek(offset);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        randomAccess.write(buffer, offset, count);
    }

    @Override
    public void close() throws IOException {
        randomAccess.close();
    }

    @Override public void setLength(long newLength) throws IOException {
        // Extends or truncates the file, so the full size can be reserved before data arrives.
        randomAccess.setLength(newLength);
    }
}
