package app.notice.model;

/**
 * Holder for one notice entry. The date is kept as separate day, month and year strings, and
 * toString prints null fields as "null".
 */
public class NoticeListModel
{

    private String description;

    private String title;

    private String image;

    private String day;

    private String month;

    private String year;

    private String noticeFileType;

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
