package app.events.model;

/**
 * Holder for one event entry. toString prints null fields as "null".
 */
public class EventModel
{
    public String eventId, eventFileType, eventDesc, eventTitle, eventFilename, eventDate;

    @Override
    public String toString() {
        return "EventModel{eventId='" + eventId + "', eventFileType='" + eventFileType + "', eventDesc='" + eventDesc + "', eventTitle='" + eventTitle + "', eventFilename='" + eventFilename + "', eventDate='" + eventDate + "'}";
    }
}
