package w2;

import db.ColumnAnnotation;
import db.DbTable;
import dbtype.ColumnMode;
import model.IdEntity;

/**
 * One row of the question (wz) list, kept in the local cache under the list's type (mType): id,
 * title, question type, author, handling status (0 in progress, 1 replied, 2 transferred), time
 * and read count.
 */
@DbTable("wz_tables")
public class CachedPhoto extends IdEntity {
    /**
     * The local auto-increment row key, separate from ID.
     */
    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pid;

    private String mType;
    private String title;
    private int questionType;
    private String author;
    private int status;
    private String intime;
    private int hits;

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getTitle() {
        return title;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getAuthor() {
        return author;
    }

    public int getStatus() {
        return status;
    }

    public String getIntime() {
        return intime;
    }

    public int getHits() {
        return hits;
    }
}
