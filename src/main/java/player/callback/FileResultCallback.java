/*
 * Reports the outcome of a file task as a success flag plus the target file.
 */
package player.callback;

import java.io.File;

public interface FileResultCallback {

    void result(boolean success, File targetFile);
}
