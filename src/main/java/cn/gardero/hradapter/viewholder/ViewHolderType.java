package cn.gardero.hradapter.viewholder;

/**
 * Marker for types that a {@link ViewHolderFactory} can create.
 */
public interface ViewHolderType {
}
