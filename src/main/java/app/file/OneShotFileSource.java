/*
 * File source that returns its file on the first nextFile call and null on every later call,
 * tracked by the used flag.
 */
package app.file;

import java.io.File;

public final class OneShotFileSource extends FileSource {
    public boolean used;

    public OneShotFileSource(File file) {
        super(file);
    }

    @Override
    public final File nextFile() {
        if (this.used) {
            return null;
        }
        this.used = true;
        return this.getFile;
    }
}
