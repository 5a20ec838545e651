// Part of the stand-in for Google Places SDK (the old API the app calls is not served): a PlacesClient that answers from the table places.tsv beside this class on the class path.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class LocalPlacesClient implements PlacesClient {
    /** Places status code for an unknown place id. */
    private static final int NOT_FOUND = 9012;
    private static final int MAX_PREDICTIONS = 5;

    private static List<Row> table;

    public LocalPlacesClient() {
        load();
    }

    /**
     * Every task here is already complete when it is returned, so its result is ready at once,
     * while the SDK's client completes its tasks later, when the service replies.
     */
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery().trim();
        List<AutocompletePrediction> first = new ArrayList<>();
        List<AutocompletePrediction> rest = new ArrayList<>();
        if (!query.isEmpty()) {
            String q = query.toLowerCase(Locale.ROOT);
            String[] words = q.split("[^\\p{L}\\p{N}]+");
            for (Row row : table) {
                if (request.getCountry() != null && !row.country.equalsIgnoreCase(request.getCountry())) continue;
                if (!typeMatches(request.getTypeFilter(), row.type)) continue;
                if (!allWordsMatch(words, row.searchText)) continue;
                AutocompletePrediction p = new AutocompletePrediction(row.id, row.primary, row.secondary, query);
                // Ranking here has two tiers only: places whose primary text or name begins with
                // the query come first, and each tier keeps table order; the SDK gives predictions
                // in the order the service ranks them.
                if (row.primary.toLowerCase(Locale.ROOT).startsWith(q) || row.name.toLowerCase(Locale.ROOT).startsWith(q)) {
                    first.add(p);
                } else {
                    rest.add(p);
                }
            }
        }
        first.addAll(rest);
        List<AutocompletePrediction> found = first.size() > MAX_PREDICTIONS ? first.subList(0, MAX_PREDICTIONS) : first;
        return Tasks.forResult(new FindAutocompletePredictionsResponse(new ArrayList<>(found)));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Row row : table) {
            if (!row.id.equals(request.getPlaceId())) continue;
            List<Place.Field> f = request.getPlaceFields();
            Place place = new Place(
                    f.contains(Place.Field.ID) ? row.id : null,
                    f.contains(Place.Field.NAME) ? row.name : null,
                    f.contains(Place.Field.ADDRESS) ? row.primary + ", " + row.secondary : null,
                    f.contains(Place.Field.LAT_LNG) ? new LatLng(row.lat, row.lng) : null);
            return Tasks.forResult(new FetchPlaceResponse(place));
        }
        return Tasks.forException(new ApiException(new Status(NOT_FOUND, "NOT_FOUND: no place " + request.getPlaceId())));
    }

    private static boolean typeMatches(TypeFilter filter, String type) {
        if (filter == null) return true;
        switch (filter) {
            case ADDRESS:
                return type.equals("address");
            case ESTABLISHMENT:
                return type.equals("establishment");
            case CITIES:
                return type.equals("city");
            case REGIONS:
                return type.equals("city") || type.equals("region");
            default:
                return !type.equals("establishment");
        }
    }

    /** Each typed word must begin some word of the place's name or address. */
    private static boolean allWordsMatch(String[] words, List<String> placeWords) {
        for (String w : words) {
            if (w.isEmpty()) continue;
            boolean hit = false;
            for (String pw : placeWords) {
                if (pw.startsWith(w)) {
                    hit = true;
                    break;
                }
            }
            if (!hit) return false;
        }
        return true;
    }

    /**
     * The table is read once per process and shared by every client; a missing file, a line
     * without exactly 8 tab-separated columns or a coordinate that does not parse makes the
     * constructor throw, where the SDK's client reads no such file.
     */
    private static synchronized void load() {
        if (table != null) return;
        List<Row> rows = new ArrayList<>();
        try (InputStream in = LocalPlacesClient.class.getResourceAsStream("places.tsv")) {
            if (in == null) {
                throw new IllegalStateException("places.tsv is missing from the class path (package "
                        + LocalPlacesClient.class.getPackage().getName() + ")");
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] c = line.split("\t");
                if (c.length != 8) throw new IllegalStateException("places.tsv: expected 8 columns in: " + line);
                rows.add(new Row(c[0], c[1], c[2], c[3], c[4], c[5],
                        Double.parseDouble(c[6]), Double.parseDouble(c[7])));
            }
        } catch (IOException e) {
            throw new IllegalStateException("places.tsv could not be read", e);
        }
        table = Collections.unmodifiableList(rows);
    }

    private static final class Row {
        final String id, country, type, name, primary, secondary;
        final double lat, lng;
        final List<String> searchText = new ArrayList<>();

        Row(String id, String country, String type, String name, String primary, String secondary, double lat, double lng) {
            this.id = id;
            this.country = country;
            this.type = type;
            this.name = name;
            this.primary = primary;
            this.secondary = secondary;
            this.lat = lat;
            this.lng = lng;
            for (String w : (name + " " + primary + " " + secondary).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                if (!w.isEmpty()) searchText.add(w);
            }
        }
    }
}
