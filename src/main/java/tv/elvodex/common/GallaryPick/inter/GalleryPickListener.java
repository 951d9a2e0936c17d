/*
 * Callbacks for gallery picking events; one of them receives the chosen image paths as strings.
 */
package tv.elvodex.common.GallaryPick.inter;

import java.util.List;

public interface GalleryPickListener {
    void onImagesPicked(List<String> imagePathList);
    void onCancel();
    void onFolderClick();
    void onOpen();
    void onConfirm();
}
