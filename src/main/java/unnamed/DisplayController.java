package unnamed;

/**
 * Lets a view's visibility, scale and alpha be set, with reset to restore it.
 */
public abstract interface DisplayController {
    public abstract void setVisible(boolean paramBoolean);

    public abstract void setScale(float paramFloat);

    public abstract void setAlpha(float paramFloat);

    public abstract void reset();
}
