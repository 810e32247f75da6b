/*
 * Abstract FileSource subtype that only passes its file to the superclass constructor.
 */
package app.file;

import java.io.File;

public abstract class BaseFileSource extends FileSource {
    public BaseFileSource(File file) {
        super(file);
    }
}
