/*
 * Handles the subscribe result for FeedMessageApi: success is only logged, and a conflict triggers
 * a subscription reload whose result decides whether to subscribe again. The retry calls
 * subscribeToEntities with the reloaded list, the original entity ids and kind, and no listener,
 * so each retry can itself hit a conflict and reload again.
 */
package app.sync;

import app.chat.callbacks.MessageListListener;
import app.chat.callbacks.SubscribeListener;

import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.AppLogger;

/**
 * Handles the subscribe response. A 409 reloads the subscriptions and may retry. Other errors go
 * to UiUtils.handleRequestError, and cancelled calls stay silent.
 */
class FeedSubscribeCallback implements Callback {

    /**
     * Inputs of the subscribe that was sent; subscriptions is the baseline that a reloaded list is
     * compared with.
     */
    final FeedMessageApi feedMessageApi;
    final List subscriptions;
    final Set entityIds;
    final int kind;

    FeedSubscribeCallback(FeedMessageApi feedMessageApi, SubscribeListener listener,
                          List subscriptions, Set entityIds, int kind) {
        this.feedMessageApi = feedMessageApi;
        this.subscriptions = subscriptions;
        this.entityIds = entityIds;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.code() == 200) {
            AppLogger.debug("subscribe from InternalTeamMessagesApiCAll (Subscribe2) request was successful.");
        } else {
            if (!call.isCanceled()) {
                AppLogger.warn("Subscribe for feed notifications failed with response code " + response.code());
                // On a conflict, reload the subscriptions and subscribe again if they changed
                if (409 == response.code()) {
                    // The reload result goes to ReloadListener, which resubscribes only on a
                    // change, so repeated conflicts end once the reloaded list matches the one
                    // last sent.
                    new SubscriptionsLoader(feedMessageApi.context,
                            new ReloadListener(FeedSubscribeCallback.this)).loadSubscriptions();
                } else {
                    UiUtils.handleRequestError(feedMessageApi.context, response.code());
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable tr) {
        if (!call.isCanceled()) {
            AppLogger.warn("Subscribe for feed notifications failed with exception " + tr.getMessage());
            UiUtils.handleRequestError(feedMessageApi.context, 0);
        }
    }

    private class ReloadListener implements MessageListListener {

        private final FeedSubscribeCallback subscribeCallback;

        ReloadListener(FeedSubscribeCallback subscribeCallback) {
            this.subscribeCallback = subscribeCallback;
        }

        @Override
        public void onLoaded(List list) {
            // List.equals is order-sensitive, so the same subscriptions in another order count as
            // a change and lead to a resubscribe.
            if (!list.equals(subscribeCallback.subscriptions)) {
                subscribeCallback.feedMessageApi.subscribeToEntities(list,
                        entityIds, kind, null);
            }
        }

        /**
         * An empty reload ends the conflict handling without a retry.
         */
        @Override
        public void onEmpty() {

        }
    }
}
