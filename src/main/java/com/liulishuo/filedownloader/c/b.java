package com.liulishuo.filedownloader.c;

import com.liulishuo.filedownloader.core.c;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Backed by a RandomAccessFile opened read-write on the target file.
 */
public class b implements com.liulishuo.filedownloader.c.a_2 {

    public static class a_2 implements c.c_2 {

        @Override
        public com.liulishuo.filedownloader.c.a_2 a(File target) throws FileNotFoundException {
            return new b(target);
        }

        @Override
        public boolean a() {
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
    public void a() throws IOException {
        // Blocks until written bytes reach the storage device.
        a.getFD().sync();
    }

    @Override
    public void a(long offset) throws IOException {
        a.seek(offset);
    }

    @Override
    public void a(byte[] buffer, int offset, int count) throws IOException {
        a.write(buffer, offset, count);
    }

    @Override
    public void b() throws IOException {
        a.close();
    }

    @Override public void b(long newLength) throws IOException {
        // Truncates or extends the file to exactly newLength bytes.
        a.setLength(newLength);
    }
}
