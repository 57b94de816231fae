/*
 * Plain holder for one class row: six strings for subject, room, teacher, start time, end time and
 * day, and an int colour. Each field is read and written through its own getter and setter with no
 * checks, so a field left unset stays null, or 0 for the colour.
 */
package timetable.co.codevilla.test.timetable.DayView_Fragment;

/**
 * One class row of a day list: the day fragments fill it from the database and ClassAdopter binds
 * it.
 */
public class Classgetset {
    private String subject, rooom, teacher, starttime, endtime, classday;
    private int color;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRooom() {
        return rooom;
    }

    public void setRooom(String rooom) {
        this.rooom = rooom;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getClassday() {
        return classday;
    }

    public void setClassday(String classday) {
        this.classday = classday;
    }
}
