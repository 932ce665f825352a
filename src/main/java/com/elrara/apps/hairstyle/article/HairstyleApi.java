/*
 * Wraps the hairstyle HTTP endpoints and the parsing of their JSON. Each request method builds an
 * HttpRequest for one endpoint with the activity and the caller's callback, adds query parameters
 * and sends it. The callbacks then call parseArticleList or parseArticleDetail here to turn
 * responses into model objects. The class also creates and updates a persisted search history
 * list.
 */
package com.elrara.apps.hairstyle.article;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baselib.android.common.storage.PersistentList;
import com.elrara.apps.hairstyle.article.detail.ArticleDetail;
import com.elrara.apps.hairstyle.article.detail.CoverImage;
import com.elrara.apps.hairstyle.article.detail.PhotoItem;
import com.elrara.apps.hairstyle.config.ApiHost;
import com.elrara.libs.http.HttpRequest;
import com.elrara.libs.http.RequestCallback;

/**
 * 发型 API
 */
public class HairstyleApi {

    /**
     * These URLs are built once, when this class is initialized, from ApiHost.baseUrl. Changing
     * baseUrl afterwards does not affect them.
     */
    private static final String ARTICLE_LIST_URL   = ApiHost.baseUrl + "/v1/hairstyle_article_list.json";
    private static final String CATEGORY_URL       = ApiHost.baseUrl + "/v1/hairstyle_category_get.json";
    private static final String DETAIL_URL         = ApiHost.baseUrl + "/v1/hairstyle_article_detail.json";
    private static final String SEARCH_URL         = ApiHost.baseUrl + "/v1/hairstyle_article_search.json";
    private static final String RECOMMEND_URL      = ApiHost.baseUrl + "/v1/hairstyle_article_recommend.json";

    /**
     * Used as the context for every HttpRequest and for the search history list.
     */
    private Activity activity;

    public HairstyleApi(Activity activity) {
        this.activity = activity;
    }

    public PersistentList<String> createSearchHistory() {
        return new PersistentList<String>(activity, "hairstyle_search_history",
                3, null);
    }

    /**
     * Moves the query to the front of the history. An existing entry is first removed through the
     * list, then the query is inserted at index 0 of getItems and the list is saved. When remove
     * takes out the old entry, a history of [b, a] becomes [a, b] after adding a, with no
     * duplicate.
     */
    public void addToHistory(PersistentList<String> history, String query) {
        if (history.getItems().contains(query)) {
            history.remove(query);
        }
        history.getItems().add(0, query);
        history.save();
    }

    /**
     * Takes no parameters. The callback passed in decides whether the first load or a refresh
     * handles the result.
     */
    public void fetchArticleList(RequestCallback<List<Article>> callback) {
        HttpRequest.create(activity, ARTICLE_LIST_URL, callback).send();
    }

    /**
     * cate is always sent, and beforeid is added only when beforeId is non-null. Passing null
     * therefore sends cate alone.
     */
    public void requestArticles(String cate, String beforeId, RequestCallback<List<Article>> callback){
        HttpRequest req = HttpRequest.create(activity, CATEGORY_URL, callback);
        req.addParam("cate", cate);
        if (beforeId != null) {
            req.addParam("beforeid", beforeId);
        }
        req.send();
    }

    public void requestDetail(String id, RequestCallback<ArticleDetail> callback) {
        HttpRequest req = HttpRequest.create(activity, DETAIL_URL, callback);
        req.addParam("id", id);
        req.send();
    }

    public void searchArticles(String keyword, String track, RequestCallback<List<Article>> callback) {
        HttpRequest req = HttpRequest.create(activity, SEARCH_URL, callback);
        req.addParam("keyword", keyword);
        req.addParam("track", track);
        req.send();
    }

    public void fetchRecommended(String tagStr, RequestCallback<List<Article>> callback) {
        HttpRequest req = HttpRequest.create(activity, RECOMMEND_URL, callback);
        req.addParam("cateStr", tagStr);
        req.send();
    }

    /**
     * Expects the articles in a top-level data array and keeps their order; an empty array yields
     * an empty list. Each article must carry id, img, title and attention. With org.json,
     * getString throws JSONException on a missing key, which aborts the whole list.
     */
    public List<Article> parseArticleList(JSONObject json) throws JSONException {
        List<Article> articles = new ArrayList<Article>();
        JSONArray array = json.getJSONArray("data");
        int n = array.length();
        for (int i = 0; i < n; ++i) {
            articles.add(parseArticle(array.getJSONObject(i)));
        }
        return articles;
    }

    private Article parseArticle(JSONObject json) throws JSONException {
        Article article = new Article();
        article.setId(json.getString("id"));
        article.setImg(json.getString("img"));
        article.setTitle(json.getString("title"));
        article.setAttention(json.getString("attention"));
        return article;
    }

    /**
     * Reads title, collectCount, iscollect, the header object and the content array from the
     * top-level data object. Any missing key throws JSONException, and no partial detail is
     * returned.
     */
    public ArticleDetail parseArticleDetail(JSONObject json) throws JSONException {
        ArticleDetail detail = new ArticleDetail();
        int stepNumber = 0;
        JSONObject data = json.getJSONObject("data");
        detail.setShareTitle(data.getString("title"));
        detail.setCollectCount(data.getInt("collectCount"));
        detail.setIsCollect(data.getString("iscollect"));

        CoverImage coverImage = parseHeader(data.getJSONObject("header"));
        detail.setCover(coverImage);

        List<PhotoItem> photoItems = new ArrayList<PhotoItem>();
        JSONArray items = data.getJSONArray("content");
        for (int i = 0; i < items.length(); i++) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.setType(items.getJSONObject(i).getInt("type"));
            photoItem.setDetail(items.getJSONObject(i).getString("detail"));
            // Type 1 items are images and must carry a ratio, while every other type is counted as
            // a step. For content types [0, 1, 0, 0], the text items get step numbers 1, 2 and 3,
            // and no step number is set on the image.
            if (photoItem.getType() == 1) {
                photoItem.setAspectRatio(items.getJSONObject(i).getDouble("ratio"));
            } else {
                stepNumber++;
                photoItem.setStepNumber(stepNumber);
            }
            photoItems.add(photoItem);
        }
        detail.setItems(photoItems);

        return detail;
    }

    /**
     * The header's desc becomes the cover title, stored alongside its img URL and ratio.
     */
    private CoverImage parseHeader(JSONObject json) throws JSONException {
        CoverImage coverImage = new CoverImage();
        coverImage.setTitle(json.getString("desc"));
        coverImage.setImageUrl(json.getString("img"));
        coverImage.setAspectRatio(json.getDouble("ratio"));
        return coverImage;
    }

}
