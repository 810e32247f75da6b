// Stand-in for Amazon WhisperLink's service spec (read from its whisperplay.xml), which no registry serves: the fields
// RenameDialogBinding's parser fills and ServiceDescriptor reads.
package spec;

import java.util.ArrayList;

public final class ServiceSpec {
    public Object sid;
    public Object accessLevels = new ArrayList();
    public Object securities = new ArrayList();
    public Object flags = new ArrayList();
    public Object version;
    public Object appData;
    public Object startAction;
    public Object startService;
    public Object context;
    public Object packageName;

    public ServiceSpec(int kind) {
    }
}
