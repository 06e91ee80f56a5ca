/*
 * Stand-in for IndexableEntity of the indexablerv library (me.yokeyword.indexablerv), which is not
 * served on Maven Central: an entry of an IndexableLayout, indexed by the pinyin of one of its texts.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /** The text the entry is indexed and sorted by (e.g. a city's name). */
    String getFieldIndexBy();

    /** The index text handed back, trimmed. */
    void setFieldIndexBy(String indexField);

    /** The pinyin of the index text, as the layout worked it out. */
    void setFieldPinyinIndexBy(String pinyin);
}
