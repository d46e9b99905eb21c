/*
 * Describes one subscription plan by id, name, period text, month count and an integer save value,
 * with getters only and no setters.
 */
package app.evdetec.common.models;

public class SubscriptionPlan {

    @qa.b("id")
    private String id;

    @qa.b("name")
    private String name;

    @qa.b("period")
    private String period;

    @qa.b("months")
    private int months;

    @qa.b("save")
    private int save;

    public String getId() {
        return id;
    }

    public int getMonths() {
        return months;
    }

    public String getName() {
        return name;
    }

    public String getPeriod() {
        return period;
    }

    public int getSave() {
        return save;
    }
}
