/*
 * Subclass of NewsArticle whose getID prefers a positive own ID and getRelevant a non-empty own
 * Title, else the inherited id and stripped title.
 */
package app.article;

import util.StringUtils2;

public class RelevantNewsArticle extends NewsArticle {

    private int ID;
    private String Title;

    public int getID(){
        if(this.ID>0){
            return this.ID;
        }else{
            return super.getId();
        }
    }

    public String getRelevant(){
        if(!StringUtils2.isEmpty(this.Title)){
            return this.Title;
        }else{
            return super.getTitle();
        }
    }
}
