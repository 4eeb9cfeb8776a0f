package com.liulishuo.filedownloader.c;

import com.liulishuo.filedownloader.stream.FileDownloadOutputStream;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Backed by a RandomAccessFile opened read-write on the target file.
 */
public class b implements FileDownloadOutputStream {

    public static class a_2 implements FileDownloadHelper.OutputStreamCreator {

        @Override
        public FileDownloadOutputStream create(File target) throws FileNotFoundException {
            return new b(target);
        }

        @Override
        public boolean supportSeek() {
            return true;
        }
    }

    private final RandomAccessFile a;

    b(File target) throws FileNotFoundException {
        // "rw" creates the file when it is absent and throws FileNotFoundException when it cannot
        // be opened.
        a = new RandomAccessFile(target, "rw");
    }

    @Override
    public void flushAndSync() throws IOException {
        // Blocks until written bytes reach the storage device.
        a.getFD().sync();
    }

    @Override
    public void seek(long offset) throws IOException {
        a.seek(offset);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        a.write(buffer, offset, count);
    }

    @Override
    public void close() throws IOException {
        a.close();
    }

    @Override public void setLength(long newLength) throws IOException {
        // Truncates or extends the file to exactly newLength bytes.
        a.setLength(newLength);
    }
}
