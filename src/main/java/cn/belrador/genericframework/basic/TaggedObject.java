package cn.belrador.genericframework.basic;

/**
 * 打标记的时候使用
 */
public interface TaggedObject {
}
