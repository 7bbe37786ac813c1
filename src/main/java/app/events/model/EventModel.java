package app.events.model;

/**
 * Has no fields. toString returns fixed text with every field shown as null.
 */
public class EventModel
{
    @Override
    public String toString() {
        return "EventModel{eventId='null', eventFileType='null', eventDesc='null', eventTitle='null', eventFilename='null', eventDate='null'}";
    }
}
