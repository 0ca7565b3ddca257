/*
 * Holds a page name with its point total, which default to an empty name and zero.
 */
package org.prinelor.healingthewholewoman;

public class PageResult {
    public String PageName = "";
    public int TotalPoint = 0;
    public PageResult(){

    }
    public PageResult(String name,int point){
        this.PageName=name;
        this.TotalPoint=point;
    }

}
