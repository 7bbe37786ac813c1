/*
 * Declares PollData, a type with no fields, methods or constructor of its own.
 */
package app.poll.model;

public class PollData
{
}
