// Stand-in for Connect SDK LG Cast's capture listener (not served here), the type the capture classes hold.
package callbacks;

public interface CaptureListener {}
