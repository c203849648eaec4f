/*
 * Operations for a display target: visibility, scale, alpha and reset.
 */
package unnamed;

public interface DisplayController {
    void setVisible(boolean visible);

    void setScale(float scale);

    void setAlpha(float alpha);

    void reset();
}
