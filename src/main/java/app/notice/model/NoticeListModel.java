/*
 * Holds one notice entry as public string fields, with the date split into separate day, month and
 * year strings, and prints every field in name='value' form from toString.
 */
package app.notice.model;

public class NoticeListModel
{

    public String description;

    public String title;

    public String image;

    /**
     * Day, month and year are plain strings, so no range or format is checked here.
     */
    public String day;

    public String month;

    public String year;

    public String noticeFileType;

    @Override
    public String toString() {
        return "NoticeListModel{" +
                "description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", day='" + day + '\'' +
                ", month='" + month + '\'' +
                ", year='" + year + '\'' +
                ", noticeFileType='" + noticeFileType + '\'' +
                '}';
    }
}
