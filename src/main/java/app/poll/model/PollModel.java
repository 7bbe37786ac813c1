package app.poll.model;

/**
 * Holder for one poll row. Every field, including voted, is a string, and toString prints nulls as
 * "null".
 */
public class PollModel
{

    private String pollId;

    private String pollExp;

    private String pollName;

    private String pollCreated;

    private String voted;

    @Override
    public String toString() {
        return "PollModel{" +
                "pollId='" + pollId + '\'' +
                ", pollExp='" + pollExp + '\'' +
                ", pollName='" + pollName + '\'' +
                ", pollCreated='" + pollCreated + '\'' +
                ", voted='" + voted + '\'' +
                '}';
    }
}
