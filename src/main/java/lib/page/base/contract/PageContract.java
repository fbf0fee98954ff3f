package lib.page.base.contract;

/** A page a presenter reports to. */
public interface PageContract {
}
