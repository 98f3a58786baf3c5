package com.lordevel.EmptyFolderCleaner.Model;

/**
 * One cleaning record: the number of folders deleted and when, both as stored text.
 */
public class Recent_Empty_Model {
    String no, date_time;

    public Recent_Empty_Model(String no, String date_time) {
        this.no = no;
        this.date_time = date_time;
    }

    public String getNo() {
        return no;
    }

    public String getDate_time() {
        return date_time;
    }
}
