package flow.frame.util;

/**
 * A bean whose text form is its JSON. It has no fields, so it adds nothing to that JSON.
 */
public abstract class JSONBean {

    @Override
    public String toString() {
        return JSON.to(this);
    }
}
