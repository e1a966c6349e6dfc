/*
 * Lets Toolbar push one alpha value to each registered item.
 */
package no.belbezo.uicore.toolbar;

public interface Transparent {
    void setTransparent(float alpha);
}
