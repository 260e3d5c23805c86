package app.callback;

/**
 * Type of DashboardActivity.placeholder, which always reads null, so it declares no members.
 */
public interface PlaceholderResult {
}
