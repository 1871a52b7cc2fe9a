package com.example.ezjava;

import static org.assertj.core.api.Assertions.assertThat;

import com.example.ezjava.util.MongoClientUtil;
import com.mongodb.client.MongoCollection;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginTest {
    private static MongoServer server;
    private static Path flag;

    @Autowired
    private TestRestTemplate rest;

    @BeforeAll
    static void start() throws IOException {
        server = new MongoServer(new MemoryBackend());
        // Fixed port 27017, so bind fails while another server holds it on this host.
        server.bind("localhost", 27017);
        flag = Files.createTempFile("flag", ".txt");
        Files.writeString(flag, "flag{test}\n");
        // executeCatFlag reads this property on each call, so the temp file is served instead of
        // /flag.
        System.setProperty("flag.path", flag.toString());
        // Stored before the first login, which must drop it.
        users().insertOne(new Document("username", "guest").append("password", "guest"));
    }

    @AfterAll
    static void stop() throws IOException {
        server.shutdown();
        Files.delete(flag);
    }

    private static MongoCollection<Document> users() {
        return MongoClientUtil.mongoClient.getDatabase("ctf").getCollection("users");
    }

    private String login(String username, String password) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("username", username);
        form.add("password", password);
        // A MultiValueMap body goes out as form-urlencoded fields.
        return rest.postForObject("/login", form, String.class);
    }

    @Test
    void loginPagePostsCredentials() {
        assertThat(rest.getForObject("/", String.class)).contains("action=\"/login\"", "method=\"post\"",
                "name=\"username\"", "name=\"password\"");
    }

    @Test
    void refusesWrongOrEmptyCredentials() {
        assertThat(login("admin", "wrong")).isEqualTo("username or password incorrect");
        assertThat(login("", "")).isEqualTo("username or password incorrect");
    }

    /**
     * Order(1) runs this before the unordered tests, whose logins would otherwise be the first.
     */
    @Test
    @Order(1)
    void reseedsOnceAndAnswersFlagToAdmin() throws Exception {
        // The first logins arrive together, and only one of them may drop and reseed.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        Callable<String> guest = () -> login("guest", "guest");
        // guest/guest was stored in start, so a refusal from every thread shows the drop happened
        // before any check.
        for (Future<String> answer : pool.invokeAll(Collections.nCopies(8, guest))) {
            assertThat(answer.get()).isEqualTo("username or password incorrect");
        }
        pool.shutdown();
        // The reseeded admin password can only be read from the store.
        String password = users().find(new Document("username", "admin")).first().getString("password");
        assertThat(password).matches("[a-z0-9]{32}");
        // Expects the file exactly as cat prints it, trailing newline included.
        assertThat(login("admin", password)).isEqualTo(Files.readString(flag));
    }
}
