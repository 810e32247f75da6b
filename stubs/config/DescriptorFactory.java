// Stand-in for Amazon WhisperLink's service-description factory that RenameDialogBinding's whisperplay.xml parser holds; no registry serves it.
package config;

public class DescriptorFactory {
}
