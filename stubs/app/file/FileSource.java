package app.file;

import java.io.File;

/**
 * Stand-in for a library type the tree lacks, written from its users.
 * A walk's state at one file: nextFile gives the next file to visit, or null when none is left.
 */
public abstract class FileSource {
    public final File getFile;

    public FileSource(File file) {
        this.getFile = file;
    }

    public abstract File nextFile();
}
