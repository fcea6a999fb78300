/*
 * Loads category entries once from a raw plist resource and hands them out through a lazily
 * created singleton. The constructor reads R.raw.categories through AppContext and walks the
 * "Explorer" array. It turns each dictionary into a Category, whose image name is mapped to a
 * drawable id. Screens index straight into getCategories, so list order defines the category
 * indexes passed between them.
 */
package com.soldevel.love;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import common.AppContext;
import common.DebugLog;

import org.xml.sax.SAXException;


import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

public class CategoryRepository {
    private static CategoryRepository instance;
    /**
     * Holds categories in file order. Their positions are the category_index values that screens
     * pass to each other.
     */
    private LinkedList categories = new LinkedList<Category>();

    private CategoryRepository() {
        // Loading runs in the constructor, so the first getInstance call parses the whole plist.
        loadCategories(AppContext.get(), R.raw.categories);
    }

    public static CategoryRepository getInstance() {
        // Created on first use; later calls return the same instance and its already-loaded list.
        if (instance == null) {
            instance = new CategoryRepository();
        }
        return instance;
    }

    /**
     * Returns the list field itself, so every caller reads the same entries.
     */
    public List getCategories() {
        return categories;
    }

    /**
     * Appends to the existing list, so calling this again adds a second copy of the entries after
     * those already loaded.
     */
    public void loadCategories(Context context, int resourceId) {
        try (InputStream is = context.getResources().openRawResource(resourceId)) {
            NSDictionary rootDict = (NSDictionary)PropertyListParser
                    .parse(is);
            NSArray array = (NSArray)rootDict.get("Explorer");
            // Each array element must be a dictionary with string values under Title, Image, Desc
            // and Prompt; the casts fail for any other shape.
            for (int i = 0; i < array.count(); i++) {
                NSDictionary dict = (NSDictionary)array.objectAtIndex(i);
                String title = ((NSString)dict.get("Title")).getContent();
                String imageName = ((NSString)dict.get("Image")).getContent();
                String explorerDesc = ((NSString)dict.get("Desc")).getContent();
                String prompt = ((NSString)dict.get("Prompt")).getContent();
                categories.add(new Category(imageName, title, explorerDesc, prompt));
            }
        } catch (IOException e) {
            DebugLog.error("Failed to parse plist:" + e.getMessage());
        } catch (PropertyListFormatException e) {
            DebugLog.error("Failed to parse plist:" + e.getMessage());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }
    }

    static class Category {
        private String title;
        private String description;
        private String prompt;
        private int imageResId;

        /**
         * Derives a drawable name by turning spaces and dots into underscores and lowercasing the
         * result, so "Red Rose.png" becomes "red_rose_png".
         */
        Category(String imageName, String title, String description, String prompt) {
            imageResId = AppContext.get().getResources().getIdentifier(imageName.
                    // replace white space with underscore
                    replaceAll(" ", "_").
                    // replace . with underscore
                        replaceAll("\\.", "_").
                    // convert to lowercase
                    toLowerCase(), "drawable", AppContext.get().getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so an unmatched name falls
            // back to the default image.
            if (imageResId == 0) {
                imageResId = R.drawable.default_category_image;
            }
            this.title = title;
            this.description = description;
            this.prompt = prompt;
        }

        String getTitle() {
            return title;
        }

        String getDescription() {
            return description;
        }

        String getPrompt() {
            return prompt;
        }

        int getImageResId() {
            return imageResId;
        }
    }
}
