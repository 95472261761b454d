// Stand-in for VideoHandle.OnEditorListener of the outside library EpMedia.
package VideoHandle;

/** Called on the editor's worker thread. */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** 0..1 */
    void onProgress(float progress);
}
