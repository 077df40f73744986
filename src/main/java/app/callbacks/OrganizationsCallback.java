package app.callbacks;

import java.util.List;

/**
 * Follows a load of organizations: started, the organizations, and the end of loading without
 * them.
 */
public interface OrganizationsCallback {

    void onOrganizationsLoading();

    void onOrganizationsLoaded(List organizations);

    void onLoadingFinished();

}
