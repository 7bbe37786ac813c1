/*
 * Holds one poll from the poll list reply as public strings; PollAdapter shows the name and both
 * dates and colours the row by whether voted equals yes.
 */
package app.poll.model;

public class PollModel
{

    public String pollId;

    public String pollExp;

    public String pollName;

    public String pollCreated;

    public String voted;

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
