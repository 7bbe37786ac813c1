/*
 * Plain holder for one rule: a title and its description text.
 */
package app.rules;

/** The society's rules and regulations, as rules_and_regulaion_api.php returns them. */
public class Rules {
    public String title;
    public String description;
}
