/*
 * lock opens the file read-write, creating parent folders, and takes an exclusive channel lock;
 * the file and the lock stay open until unlock releases and closes them. Both methods synchronize
 * on the instance.
 */
package base.framework.common.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * A lock on a file, held across threads and processes.
 */
public class ModuleLock {

    private final File file;
    private RandomAccessFile raf;
    private FileLock lock;

    public ModuleLock(File file) {
        this.file = file;
    }

    /** Waits for the lock when block is set; otherwise takes it only if it is free. */
    public synchronized boolean lock(boolean block) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        RandomAccessFile newRaf = new RandomAccessFile(file, "rw");
        boolean held = false;
        try {
            FileChannel channel = newRaf.getChannel();
            // lock waits until the lock is free, and tryLock returns null at once when another
            // process holds it; within one process, an overlapping lock throws
            // OverlappingFileLockException.
            FileLock newLock = block ? channel.lock() : channel.tryLock();
            if (newLock != null) {
                raf = newRaf;
                lock = newLock;
                held = true;
            }
            return held;
        } finally {
            // Closes the file when no lock was taken or locking threw; a held lock keeps the file
            // open.
            if (!held) {
                newRaf.close();
            }
        }
    }

    public synchronized void unlock() {
        try {
            if (lock != null) {
                lock.release();
            }
            if (raf != null) {
                raf.close();
            }
        } catch (IOException ignored) {
        }
        lock = null;
        raf = null;
    }
}
