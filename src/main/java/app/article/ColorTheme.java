/*
 * Holds one color scheme as plain mutable state: a normal and an active color for text and for
 * background, plus an integer id, each read and written through a matching getter and setter with
 * no checks or conversion between them.
 */
package app.article;

import java.io.Serializable;

public class ColorTheme implements Serializable{
    
    private String textColor;
    private String textActiveColor;
    
    private String bgColor;
    private String bgActiveColor;
    /**
     * Defaults to 0 until setId is called; nothing here enforces that ids are unique.
     */
    private int id;
    
    
    public String getBgActiveColor() {  
        return bgActiveColor;  
    }  

 
    public String getBgColor() {  
        return bgColor;  
    }  

 
    public int getId() {  
        return id;  
    }  
    
    public String getTextActiveColor() {  
        return textActiveColor;  
    }  

 
    public String getTextColor() {  
        return textColor;  
    }  

  
    public void setBgActiveColor(String bgActiveColor) {  
        this.bgActiveColor = bgActiveColor;  
    }  

   
    
    public void setBgColor(String bgColor) {  
        this.bgColor = bgColor;  
    }  

 
    public void setId(int id) {  
        this.id = id;  
    }  

   
    public void setTextActiveColor(String textActiveColor) {  
        this.textActiveColor = textActiveColor;  
    }  

   
    public void setTextColor(String textColor) {  
        this.textColor = textColor;  
    }  

}
